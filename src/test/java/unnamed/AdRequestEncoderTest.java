/*
 * Round-trips an f through AdRequestEncoder.a into bytes that AdRequest.ADAPTER decodes back, then
 * checks where each value lands in the nested request. Out-of-range codes must come back as the
 * enums' unknown values. The decoding overload must accept a well-formed buffer and throw
 * IOException on a truncated one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.opos.mobad.biz.proto.AdRequest;
import com.opos.mobad.biz.proto.DevStatus;
import com.opos.mobad.biz.proto.PosInfo;
import com.opos.mobad.biz.proto.SelfType;
import com.opos.mobad.biz.tasks.b.f;

import java.io.IOException;

import org.junit.Test;

public class AdRequestEncoderTest {
    private final AdRequestEncoder encoder = new AdRequestEncoder();

    @Test
    public void requestDecodesToWhatWasPutIn() throws IOException {
        // Each numeric code is expected to turn into an enum on the decoded side: 2 as MODE_TWO, 5
        // as REWARD_VIDEO, then 5 and 3 as WIFI and the operator constant, so any change to an
        // encoder mapping shows up in the assertions below.
        f info = new f();
        info.a = "req-1";
        info.b = 2;
        info.e = "app-1";
        info.k = "pos-1";
        info.l = 5;
        info.n = 320;
        info.p = "imei-1";
        info.B = 2.5f;
        info.y = 1234L;
        info.v = 5;
        info.w = 3;
        info.E = 8000;
        info.Q = true;
        AdRequest request = AdRequest.ADAPTER.decode(encoder.a(info));
        assertEquals("req-1", request.clReqId);
        assertEquals(SelfType.MODE_TWO, request.selfType);
        assertEquals("app-1", request.appInfo.appId);
        assertEquals("pos-1", request.posInfo.posId);
        assertEquals(PosInfo.PosType.REWARD_VIDEO, request.posInfo.posType);
        assertEquals(320, (int) request.posInfo.posSize.width);
        assertEquals("imei-1", request.devInfo.devId.imei);
        assertEquals(2.5f, request.devInfo.devScreen.density, 0f);
        assertEquals(1234L, (long) request.devInfo.devStatus.devGps.timestamp);
        assertEquals(DevStatus.ConnectionType.WIFI, request.devInfo.devStatus.netType);
        assertEquals(DevStatus.OperatorType.CHINA_UNICOM, request.devInfo.devStatus.operator);
        assertEquals(8000, (int) request.marketInfo.verCode);
        assertEquals(true, request.xgameInfo.installed);
        // scenes is never set on info, so SDK is a value the encoder supplies by itself.
        assertEquals(AdRequest.Scenes.SDK, request.scenes);
    }

    @Test
    public void unknownCodesAreSentAsUnknown() throws IOException {
        f info = new f();
        // 9, 9, 1 and 4 fall outside the mapped codes: selfType is then absent and decodes as
        // null, while the other three fall back to their UNKNOWN constants.
        info.b = 9;
        info.l = 9;
        info.v = 1;
        info.w = 4;
        AdRequest request = AdRequest.ADAPTER.decode(encoder.a(info));
        assertNull(request.selfType);
        assertEquals(PosInfo.PosType.UNKNOWN, request.posInfo.posType);
        assertEquals(DevStatus.ConnectionType.CONNECTION_UNKNOWN, request.devInfo.devStatus.netType);
        assertEquals(DevStatus.OperatorType.UNKNOWN_OPERATOR, request.devInfo.devStatus.operator);
    }

    @Test
    public void responseIsDecodedAndMalformedBytesFail() throws IOException {
        // Bytes 8, 1 are a protobuf varint tag for field 1 followed by the value 1, a complete
        // message, so the decoded result's a must not be null.
        assertNotNull(encoder.a(new byte[] {8, 1}).a);
        try {
            // field 1 announces 5 bytes, only one follows
            encoder.a(new byte[] {10, 5, 1});
            fail();
        } catch (IOException expected) {
        }
    }
}
