/*
 * Converts the SDK's ad-request fields into a protobuf AdRequest, and response bytes back into a
 * response object. The encoding method reads each value through a getter on the request-info
 * object. It groups the values into nested messages for app, SDK, position, device, market,
 * instant and game data, then places those in one AdRequest that is serialized with its ADAPTER.
 * Integer codes for position type, network type, operator and self type are mapped to enum
 * constants. An unrecognised code falls back to an unknown constant, or leaves the field unset.
 * The decoding method parses response bytes and wraps them in the task layer's response type.
 */
package unnamed;

import com.opos.mobad.biz.proto.AdRequest;
import com.opos.mobad.biz.proto.AdResponse;
import com.opos.mobad.biz.proto.AppInfo;
import com.opos.mobad.biz.proto.DevGps;
import com.opos.mobad.biz.proto.DevId;
import com.opos.mobad.biz.proto.DevInfo;
import com.opos.mobad.biz.proto.DevOs;
import com.opos.mobad.biz.proto.DevScreen;
import com.opos.mobad.biz.proto.DevStatus;
import com.opos.mobad.biz.proto.InstantInfo;
import com.opos.mobad.biz.proto.MarketInfo;
import com.opos.mobad.biz.proto.PosInfo;
import com.opos.mobad.biz.proto.PosSize;
import com.opos.mobad.biz.proto.SdkInfo;
import com.opos.mobad.biz.proto.SelfType;
import com.opos.mobad.biz.proto.XgameInfo;

import java.io.IOException;

/**
 * The two overloads of a form the codec: one builds request bytes, the other turns response bytes
 * into a response object.
 */
public final class AdRequestEncoder implements com.opos.mobad.biz.tasks.a.b {

    @Override
    public final byte[] a(com.opos.mobad.biz.tasks.b.f adInfo) {

        AppInfo appInfo = new AppInfo.Builder()
                .appId(adInfo.e())
                .pkgName(adInfo.f())
                .verName(adInfo.g())
                .build();

        SdkInfo sdkInfo = new SdkInfo.Builder()
                .verCode(adInfo.h())
                .verName(adInfo.j())
                .build();

        PosSize posSize = new PosSize.Builder()
                .height(adInfo.m())
                .width(adInfo.n())
                .build();

        PosInfo.Builder posInfoBuilder = new PosInfo.Builder()
                .posId(adInfo.k());
        // Codes 1 to 5 map to the named position types. Any other code, for example 0 or 6, keeps
        // UNKNOWN instead of failing.
        PosInfo.PosType posType = PosInfo.PosType.UNKNOWN;
        switch (adInfo.l()) {
            case 1:
                posType = PosInfo.PosType.BANNER;
                break;
            case 2:
                posType = PosInfo.PosType.POP_WINDOW;
                break;
            case 3:
                posType = PosInfo.PosType.SPLASH_SCREEN;
                break;
            case 4:
                posType = PosInfo.PosType.RAW;
                break;
            case 5:
                posType = PosInfo.PosType.REWARD_VIDEO;
                break;
            default:
                break;
        }
        PosInfo posInfo = posInfoBuilder
                .posType(posType)
                .posSize(posSize)
                .build();

        DevId devId = new DevId.Builder()
                .imei(adInfo.p())
                .anId(adInfo.q())
                .mac(adInfo.r())
                .ouId(adInfo.N())
                .duId(adInfo.O())
                .guId(adInfo.P())
                .build();

        DevOs devOs = new DevOs.Builder()
                .osVer(adInfo.s())
                .anVer(adInfo.u())
                .romVer(adInfo.t())
                .build();

        DevScreen devScreen = new DevScreen.Builder()
                .density(adInfo.B())
                .height(adInfo.z())
                .width(adInfo.A())
                .build();

        DevGps devGps = new DevGps.Builder()
                .cryptLat(adInfo.M())
                .cryptLon(adInfo.L())
                .timestamp(adInfo.y())
                .build();

        DevStatus.Builder devStatusBuilder = new DevStatus.Builder()
                .devGps(devGps);
        // Codes 2 to 5 select a connection type, so v() returning 5 yields WIFI. A code of 1, 0 or
        // any other value keeps CONNECTION_UNKNOWN.
        DevStatus.ConnectionType connectionType = DevStatus.ConnectionType.CONNECTION_UNKNOWN;
        switch (adInfo.v()) {
            case 2:
                connectionType = DevStatus.ConnectionType.CELL_2G;
                break;
            case 3:
                connectionType = DevStatus.ConnectionType.CELL_3G;
                break;
            case 4:
                connectionType = DevStatus.ConnectionType.CELL_4G;
                break;
            case 5:
                connectionType = DevStatus.ConnectionType.WIFI;
                break;
            default:
                break;
        }
        devStatusBuilder = devStatusBuilder.netType(connectionType);
        // Only codes 1, 2 and 3 name an operator; every other value stays UNKNOWN_OPERATOR.
        DevStatus.OperatorType operatorType = DevStatus.OperatorType.UNKNOWN_OPERATOR;
        switch (adInfo.w()) {
            case 1:
                operatorType = DevStatus.OperatorType.CHINA_MOBILE;
                break;
            case 2:
                operatorType = DevStatus.OperatorType.CHINA_TELECOM;
                break;
            case 3:
                operatorType = DevStatus.OperatorType.CHINA_UNICOM;
                break;
            default:
                break;
        }
        DevStatus devStatus = devStatusBuilder
                .operator(operatorType)
                .ori(adInfo.x())
                .linkSpeed(adInfo.I())
                .build();

        DevInfo devInfo = new DevInfo.Builder()
                .devId(devId)
                .devOs(devOs)
                .devScreen(devScreen)
                .devStatus(devStatus)
                .model(adInfo.o())
                .ua(adInfo.J())
                .brand(adInfo.K())
                .build();

        MarketInfo marketInfo = new MarketInfo.Builder()
                .verName(adInfo.D())
                .verCode(adInfo.E())
                .build();

        InstantInfo instantInfo = new InstantInfo.Builder()
                .installed(adInfo.F())
                .version(adInfo.G())
                .sdkVersion(adInfo.H())
                .build();

        XgameInfo xgameInfo = new XgameInfo.Builder()
                .installed(adInfo.Q())
                .version(adInfo.R())
                .sdkVersion(adInfo.R())
                .build();

        // Self type is set only for codes 1 and 2. With any other value selfType is never called,
        // so the field keeps the builder's default.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        if (adInfo.b() == 1) {
            adRequestBuilder.selfType(SelfType.MODE_ONE);
        } else if (adInfo.b() == 2) {
            adRequestBuilder.selfType(SelfType.MODE_TWO);
        }

        // scenes is fixed to SDK for every request whatever adInfo holds; the other top-level
        // fields are copied from adInfo without checks.
        AdRequest adRequest = adRequestBuilder
                .apiVer(adInfo.c())
                .appInfo(appInfo)
                .sdkInfo(sdkInfo)
                .posInfo(posInfo)
                .devInfo(devInfo)
                .ext(adInfo.C())
                .marketInfo(marketInfo)
                .instantInfo(instantInfo)
                .xgameInfo(xgameInfo)
                .ouIdOpenStatus(adInfo.S())
                .scenes(AdRequest.Scenes.SDK)
                .clReqId(adInfo.a())
                .build();

        // The encoded bytes are the whole result; nothing is cached, so each call rebuilds every
        // nested message.
        return AdRequest.ADAPTER.encode(adRequest);
    }

    @Override
    public final com.opos.mobad.biz.tasks.b.g a(byte[] bytes) throws IOException {
        // Errors from decoding propagate to the caller through the declared IOException.
        AdResponse adResponse = AdResponse.ADAPTER.decode(bytes);
        // A null decode result becomes a null return, not an exception, so callers must check for
        // null.
        if (adResponse != null) {
            return new com.opos.mobad.biz.tasks.b.g(adResponse);
        }
        return null;
    }
}
