/*
 * Declares nothing of its own; it carries only the m value inherited from BaseRequest.
 */
package we.f.iok.bean.net_ask;

public class BaseInfoRequest extends BaseRequest {
}
