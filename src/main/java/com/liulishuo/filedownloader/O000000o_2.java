/*
 * Declares a contract whose setter-like methods return the interface itself, so calls can be
 * chained, next to accessors for ints, longs, strings, a byte, a Throwable and a tag object. Three
 * nested interfaces add a two-callback hook, a set of queries and actions including one keyed on
 * an int id, and a single int accessor.
 */
package com.liulishuo.filedownloader;

public interface O000000o_2 {
    O000000o_2 O000000o();

    O000000o_2 O000000o(O0000o00 listener);

    O000000o_2 O000000o(Object tag);

    O000000o_2 O000000o(String value);

    O000000o_2 O00000Oo();

    boolean O00000o();

    /**
     * Inside this interface the name O00000Oo_2 resolves to the nested interface below, not to the
     * top-level class of the same name in this package.
     */
    O00000Oo_2 O00000o0();

    int O00000oO();

    int O00000oo();

    String O0000O0o();

    int O0000OOo();

    String O0000Oo();

    int O0000Oo0();

    boolean O0000OoO();

    String O0000Ooo();

    int O0000o();

    O0000o00 O0000o0();

    String O0000o00();

    int O0000o0O();

    long O0000o0o();

    byte O0000oO();

    long O0000oO0();

    boolean O0000oOO();

    Throwable O0000oOo();

    int O0000oo();

    Object O0000oo0();

    int O0000ooO();

    boolean O0000ooo();

    boolean O00oOooO();

    interface O00000o0_2 {
        void O000000o();

        void O00000Oo();
    }

    interface O000000o_3 {
        boolean O000000o(int id);

        O000Oo0.O000000o_2 O000O00o();

        boolean O000O0OO();

        int O000O0Oo();

        void O000O0o();

        boolean O000O0o0();

        void O000O0oO();

        void O000O0oo();

        Object O000OO00();

        boolean O000OO0o();

        void O00oOoOo();

        /**
         * Links back to the outer interface, so an implementation of this nested type can hand out
         * the object it works for.
         */
        O000000o_2 O00oOooo();
    }

    interface O00000Oo_2 {
        int O000000o();
    }
}
