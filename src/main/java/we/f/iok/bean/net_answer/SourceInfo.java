/*
 * Read-only record of three strings, codeId, sourceType and id, with getters only and no setters.
 */
package we.f.iok.bean.net_answer;

public class SourceInfo {
    private String codeId;
    private String sourceType;
    private String id;

    public String getCodeId() {
        return codeId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getId() {
        return id;
    }
}
