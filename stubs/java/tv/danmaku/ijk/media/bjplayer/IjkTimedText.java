/* Stand-in for the BaiJiaYun build of ijkplayer (tv.danmaku.ijk.media.bjplayer), which no package registry serves:
   a subtitle line (this player shows none). */
package tv.danmaku.ijk.media.bjplayer;

public final class IjkTimedText {

    private final String text;

    public IjkTimedText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
