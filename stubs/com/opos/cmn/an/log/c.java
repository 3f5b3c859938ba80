// Stand-in for the ad service SDK: log settings (debug output, tag prefix, sink, lowest level).
package com.opos.cmn.an.log;

public final class c {

    final boolean debug;
    final String prefix;
    final com.opos.cmn.an.log.a sink;
    final int level;

    private c(a builder) {
        debug = builder.debug;
        prefix = builder.prefix;
        sink = builder.sink;
        level = builder.level;
    }

    public static final class a {
        private boolean debug;
        private String prefix = "";
        private com.opos.cmn.an.log.a sink;
        private int level;

        public a a(boolean debug) {
            this.debug = debug;
            return this;
        }

        public a b(String prefix) {
            this.prefix = prefix;
            return this;
        }

        public a a(com.opos.cmn.an.log.a sink) {
            this.sink = sink;
            return this;
        }

        public a b(int level) {
            this.level = level;
            return this;
        }

        public c b() {
            return new c(this);
        }
    }
}
