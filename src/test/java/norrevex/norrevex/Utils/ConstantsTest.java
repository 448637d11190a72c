package norrevex.norrevex.Utils;

import org.junit.Test;

import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** token / tokenTime as every request sends them (token first, then tokenTime) and the server checks them. */
public class ConstantsTest {

    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    @Test
    public void tokenIsMd5OfKeyAndTheTimeSentWithIt() throws Exception {
        for (int i = 0; i < 3; i++) {
            long before = System.currentTimeMillis();
            String token = Constants.getToken();
            Thread.sleep(5);
            String time = Constants.getTime();
            assertTrue(token, token.matches("[0-9a-f]{32}"));
            assertEquals(md5("norrevex" + time), token);
            long t = Long.parseLong(time);
            assertTrue(t >= before && t <= System.currentTimeMillis());
        }
    }

    @Test
    public void eachRequestGetsAFreshPair() throws Exception {
        String first = Constants.getToken();
        String firstTime = Constants.getTime();
        Thread.sleep(5);
        String second = Constants.getToken();
        assertTrue(Long.parseLong(Constants.getTime()) > Long.parseLong(firstTime));
        assertTrue(!first.equals(second));
    }
}
