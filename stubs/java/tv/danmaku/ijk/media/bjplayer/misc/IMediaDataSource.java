/* Stand-in for the BaiJiaYun build of ijkplayer (tv.danmaku.ijk.media.bjplayer), which no package registry serves:
   a media source the app reads itself (e.g. a local file it de-obfuscates). */
package tv.danmaku.ijk.media.bjplayer.misc;

import java.io.IOException;

public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
