/*
 * Stand-in for the ad service's wire enum SelfType (read and written by wire-runtime).
 */
package com.opos.mobad.biz.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SelfType implements WireEnum {
    MODE_ONE(0),
    MODE_TWO(1);

    public static final ProtoAdapter<SelfType> ADAPTER = ProtoAdapter.newEnumAdapter(SelfType.class);

    private final int value;

    SelfType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /** The constant for a wire value, or null for a value this side does not know. */
    public static SelfType fromValue(int value) {
        for (SelfType e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
