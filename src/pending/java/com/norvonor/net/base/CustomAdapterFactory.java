package com.norvonor.net.base;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import qb.h_2;
import qb.v_2;
import qb.w_2;

import wb.a_2;
import wb.b_2;

/**
 * Supplies a custom adapter only for the boxed Boolean type and returns null for every other type.
 */
public class CustomAdapterFactory implements w_2 {
    /**
     * Strings are lowercased before this lookup, so "TRUE", "Yes" and "1" all read as true.
     */
    public static final HashSet<String> TRUE_VALUES = new HashSet<>(Arrays.asList("true", "1", "yes"));

    public static final v_2 BOOLEAN_ADAPTER = new v_2<Boolean>() {
        // Lenient boolean: null, numbers other than 1 and unknown strings read as false
        @Override
        public Boolean a(a_2 in) throws IOException {
            Boolean retValue = null;
            if (in.G() == 8) {
                retValue = in.q();
            } else if (in.G() == 9) {
                in.w();
                retValue = false;
            } else if (in.G() == 7) {
                // Only exactly 1 counts as true, so 2 or -1 read as false.
                retValue = in.s() == 1;
            } else if (in.G() == 6) {
                // toLowerCase() uses the default locale.
                retValue = TRUE_VALUES.contains(in.A().toLowerCase());
            } else {
                retValue = false;
            }

            return retValue;

        }

        // Writing is not supported; nothing is written
        @Override
        public void b(b_2 out, Boolean value) throws IOException {
        }
    };

    @Override
    public <T> v_2<T> a(h_2 gson, vb.a_2<T> type) {
        // The cast is unchecked; only the comparison below decides whether the adapter is
        // returned.
        Class<T> clazz = (Class<T>) type.a;

        // Boolean.class is not boolean.class, so fields of primitive type get null here.
        if (clazz == Boolean.class) {
            return (v_2<T>) BOOLEAN_ADAPTER;
        }

        return null;
    }
}
