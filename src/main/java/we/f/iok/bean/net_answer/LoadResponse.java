/*
 * Read-only wrapper around a nested Conf that holds an audit flag and an int mergeNum; getConf
 * returns null while the field is unset.
 */
package we.f.iok.bean.net_answer;

public class LoadResponse {
    private Conf conf;

    public Conf getConf() {
        return conf;
    }

    public static class Conf {
        private boolean audit;
        private int mergeNum;

        public boolean isAudit() {
            return audit;
        }

        public int getMergeNum() {
            return mergeNum;
        }
    }
}
