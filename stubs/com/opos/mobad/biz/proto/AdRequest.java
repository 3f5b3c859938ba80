/*
 * Stand-in for the ad service's wire class AdRequest: a protobuf message whose ADAPTER
 * (wire-runtime, read from the field annotations) encodes and decodes the wire format.
 */
package com.opos.mobad.biz.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;

/**
 * Wire-generated messages override equals and hashCode to compare the unknown fields and every
 * field. This stub does not, so two AdRequest objects with the same field values are equal only
 * when they are the same instance.
 */
public final class AdRequest extends Message<AdRequest, AdRequest.Builder> {

    public static final ProtoAdapter<AdRequest> ADAPTER = ProtoAdapter.newMessageAdapter(AdRequest.class);

    @WireField(tag = 1, adapter = "com.opos.mobad.biz.proto.SelfType#ADAPTER")
    public final SelfType selfType;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer apiVer;

    @WireField(tag = 3, adapter = "com.opos.mobad.biz.proto.AppInfo#ADAPTER")
    public final AppInfo appInfo;

    @WireField(tag = 4, adapter = "com.opos.mobad.biz.proto.SdkInfo#ADAPTER")
    public final SdkInfo sdkInfo;

    @WireField(tag = 5, adapter = "com.opos.mobad.biz.proto.PosInfo#ADAPTER")
    public final PosInfo posInfo;

    @WireField(tag = 6, adapter = "com.opos.mobad.biz.proto.DevInfo#ADAPTER")
    public final DevInfo devInfo;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String ext;

    @WireField(tag = 8, adapter = "com.opos.mobad.biz.proto.MarketInfo#ADAPTER")
    public final MarketInfo marketInfo;

    @WireField(tag = 9, adapter = "com.opos.mobad.biz.proto.InstantInfo#ADAPTER")
    public final InstantInfo instantInfo;

    @WireField(tag = 10, adapter = "com.opos.mobad.biz.proto.XgameInfo#ADAPTER")
    public final XgameInfo xgameInfo;

    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean ouIdOpenStatus;

    @WireField(tag = 12, adapter = "com.opos.mobad.biz.proto.AdRequest$Scenes#ADAPTER")
    public final AdRequest.Scenes scenes;

    @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String clReqId;

    AdRequest(Builder builder) {
        super(ADAPTER, builder.buildUnknownFields());
        selfType = builder.selfType;
        apiVer = builder.apiVer;
        appInfo = builder.appInfo;
        sdkInfo = builder.sdkInfo;
        posInfo = builder.posInfo;
        devInfo = builder.devInfo;
        ext = builder.ext;
        marketInfo = builder.marketInfo;
        instantInfo = builder.instantInfo;
        xgameInfo = builder.xgameInfo;
        ouIdOpenStatus = builder.ouIdOpenStatus;
        scenes = builder.scenes;
        clReqId = builder.clReqId;
    }

    /**
     * Wire-generated messages return a builder here that holds this message's fields and unknown
     * fields, so a copy can be changed and rebuilt. This stub throws UnsupportedOperationException
     * instead.
     */
    @Override
    public Builder newBuilder() {
        // Not used: messages are built once through their Builder.
        throw new UnsupportedOperationException();
    }

    public enum Scenes implements WireEnum {
        SDK(0);

        public static final ProtoAdapter<Scenes> ADAPTER = ProtoAdapter.newEnumAdapter(Scenes.class);

        private final int value;

        Scenes(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /** The constant for a wire value, or null for a value this side does not know. */
        public static Scenes fromValue(int value) {
            for (Scenes e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            return null;
        }
    }

    public static final class Builder extends Message.Builder<AdRequest, Builder> {
        public SelfType selfType;
        public Integer apiVer;
        public AppInfo appInfo;
        public SdkInfo sdkInfo;
        public PosInfo posInfo;
        public DevInfo devInfo;
        public String ext;
        public MarketInfo marketInfo;
        public InstantInfo instantInfo;
        public XgameInfo xgameInfo;
        public Boolean ouIdOpenStatus;
        public AdRequest.Scenes scenes;
        public String clReqId;

        public Builder selfType(SelfType selfType) {
            this.selfType = selfType;
            return this;
        }

        public Builder apiVer(Integer apiVer) {
            this.apiVer = apiVer;
            return this;
        }

        public Builder appInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public Builder sdkInfo(SdkInfo sdkInfo) {
            this.sdkInfo = sdkInfo;
            return this;
        }

        public Builder posInfo(PosInfo posInfo) {
            this.posInfo = posInfo;
            return this;
        }

        public Builder devInfo(DevInfo devInfo) {
            this.devInfo = devInfo;
            return this;
        }

        public Builder ext(String ext) {
            this.ext = ext;
            return this;
        }

        public Builder marketInfo(MarketInfo marketInfo) {
            this.marketInfo = marketInfo;
            return this;
        }

        public Builder instantInfo(InstantInfo instantInfo) {
            this.instantInfo = instantInfo;
            return this;
        }

        public Builder xgameInfo(XgameInfo xgameInfo) {
            this.xgameInfo = xgameInfo;
            return this;
        }

        public Builder ouIdOpenStatus(Boolean ouIdOpenStatus) {
            this.ouIdOpenStatus = ouIdOpenStatus;
            return this;
        }

        public Builder scenes(AdRequest.Scenes scenes) {
            this.scenes = scenes;
            return this;
        }

        public Builder clReqId(String clReqId) {
            this.clReqId = clReqId;
            return this;
        }

        @Override
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
