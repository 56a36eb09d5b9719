package thep.inne.op.constants;

// Result of an ad report (ReqestObject.setrType)
public class ReportType {
    public static final int FAIL = 0;
    public static final int SUCCESS = 1;
}
