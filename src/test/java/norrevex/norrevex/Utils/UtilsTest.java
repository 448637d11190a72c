/*
 * Pins down the text formats of Utils. Player times are mm:ss, or hh:mm:ss from one hour on. Chat
 * times are Unix seconds and hh:mm under a fixed zone. Cache sizes are summed over a folder tree,
 * formatted with B/K/M/G and then deleted.
 */
package norrevex.norrevex.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The time texts of the player and the live chat, and the cache size shown and cleared in the settings. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void playerTimeIsMinutesSecondsAndHoursOnlyFromOneHour() {
        Utils utils = new Utils();
        assertEquals("00:00", utils.stringForTime(0));
        // 65,999 ms is 65.999 s, and the expected 01:05 shows that leftover milliseconds are
        // dropped, not rounded up.
        assertEquals("01:05", utils.stringForTime(65_999));
        assertEquals("59:59", utils.stringForTime(3_599_000));
        // 3,600,000 ms is exactly one hour, the first value that gets the hours field.
        assertEquals("01:00:00", utils.stringForTime(3_600_000));
        assertEquals("12:34:56", utils.stringForTime((12 * 3600 + 34 * 60 + 56) * 1000));
    }

    @Test
    public void chatTimeIsSentAsUnixSecondsAndShownAsHoursMinutes() {
        TimeZone zone = TimeZone.getDefault();
        // GMT+8 fixes the offset. 2023-11-15 06:13:20 at +8 is 1,700,000,000 seconds after the
        // epoch, and those seconds read back as 06:13.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            assertEquals("1700000000", Utils.dataOne("2023-11-15 06:13:20"));
            assertEquals("06:13", Utils.timeMinute("1700000000"));
        } finally {
            // The default zone is global to the JVM, so restoring it keeps later code from running
            // under GMT+8.
            TimeZone.setDefault(zone);
        }
        String now = Utils.getCurrentTime_Today();
        assertTrue(now, now.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // Round trip: the current time as text, parsed back to seconds, must lie within 2 s of the
        // clock, which allows for a second boundary between the two reads.
        long sent = Long.parseLong(Utils.dataOne(now));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - sent) <= 2);
    }

    @Test
    public void cacheSizeIsSummedFormattedAndCleared() throws Exception {
        File cache = tmp.newFolder("cache");
        write(new File(cache, "a.jpg"), 1000);
        File sub = new File(cache, "img");
        sub.mkdirs();
        write(new File(sub, "b.jpg"), 1048);
        // 1000 + 1048 bytes spread over the folder and a subfolder, so the expected 2048 shows
        // that nested files count too.
        assertEquals(2048, Utils.getFolderSize(cache));
        assertEquals("2.0K", Utils.FormetFileSize(Utils.getFolderSize(cache)));

        // 2048 / 1024 gives 2.0K above. Under 1024 the size stays in bytes (1023.0B), 1536 gives
        // 1.5K, and 1,258,291 / 1,048,576 ≈ 1.2M.
        assertEquals("0.0B", Utils.FormetFileSize(0));
        assertEquals("1023.0B", Utils.FormetFileSize(1023));
        assertEquals("1.5K", Utils.FormetFileSize(1536));
        assertEquals("1.2M", Utils.FormetFileSize(1258291));
        assertEquals("3.0G", Utils.FormetFileSize(3L * 1024 * 1024 * 1024));

        // The true flag is expected to remove the folder itself, not only its contents.
        Utils.deleteFolderFile(cache.getAbsolutePath(), true);
        assertFalse(cache.exists());
    }

    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Zero bytes, so each file's length equals the count asked for.
            out.write(new byte[bytes]);
        }
    }
}
