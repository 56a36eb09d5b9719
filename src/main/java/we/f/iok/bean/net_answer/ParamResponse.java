package we.f.iok.bean.net_answer;

public class ParamResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
