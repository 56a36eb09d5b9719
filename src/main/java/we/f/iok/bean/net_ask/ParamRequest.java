/*
 * Declares nothing beyond BaseRequest, so it carries only the inherited m value.
 */
package we.f.iok.bean.net_ask;

public class ParamRequest extends BaseRequest {
}
