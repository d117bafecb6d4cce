// Stand-in for the cloud text-moderation SDK that billing.TextChecker calls under renamed names (the
// service is unreachable here): the client checks the text against a list of banned words it keeps.
// This type: the client. It needs a credential (keys not empty) and a region, and answers "pass" or
// the banned words found, grouped by label. A request without text or event type fails.
package o8u30070u3007.u3007u3007ooO80.Oo0.u30070u3007oO08.u30070u3007oO08;

import o8u30070u3007.u3007u3007ooO80.Oo0.Oo0.Oo80O.OO88u3007Ooo;
import o8u30070u3007.u3007u3007ooO80.Oo0.u30070u3007oO08.u30070u3007oO08.Oo80O.OO888ou3007;
import o8u30070u3007.u3007u3007ooO80.Oo0.u30070u3007oO08.u30070u3007oO08.Oo80O.Oo80O;
import o8u30070u3007.u3007u3007ooO80.Oo0.u30070u3007oO08.u30070u3007oO08.Oo80O.ou3007;
import o8u30070u3007.u3007u3007ooO80.Oo0.u30070u3007oO08.u30070u3007oO08.ou3007.Oo0_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class oO0o8u30078 {
    /** The banned words, by label. */
    private static final Map<String, String[]> BANNED_WORDS = new LinkedHashMap<>();

    static {
        BANNED_WORDS.put("porn", new String[]{"色情", "黄色网站", "porn"});
        BANNED_WORDS.put("gamble", new String[]{"赌博", "网络赌场", "博彩"});
        BANNED_WORDS.put("drugs", new String[]{"毒品", "冰毒", "大麻"});
        BANNED_WORDS.put("fraud", new String[]{"诈骗", "刷单返利", "代开发票"});
        BANNED_WORDS.put("violence", new String[]{"枪支", "爆炸物", "砍人"});
    }

    private final OO88u3007Ooo credential;
    private final Oo0_2 region;

    private oO0o8u30078(OO88u3007Ooo credential, Oo0_2 region) {
        this.credential = credential;
        this.region = region;
    }

    /** New builder. */
    public static Builder o8〇0〇() {
        return new Builder();
    }

    /** Checks the request's text. */
    public ou3007 O88(Oo80O request) {
        OO888ou3007 body = request == null ? null : request.getBody();
        if (body == null || body.getData() == null || body.getData().getText() == null) {
            throw new IllegalArgumentException("text is required");
        }
        if (body.getEventType() == null || body.getEventType().isEmpty()) {
            throw new IllegalArgumentException("event_type is required");
        }
        String text = body.getData().getText().toLowerCase(Locale.ROOT);
        List<ou3007.Detail> details = new ArrayList<>();
        for (Map.Entry<String, String[]> entry : BANNED_WORDS.entrySet()) {
            List<ou3007.Segment> found = new ArrayList<>();
            for (String word : entry.getValue()) {
                if (text.contains(word.toLowerCase(Locale.ROOT))) {
                    found.add(new ou3007.Segment(word));
                }
            }
            if (!found.isEmpty()) {
                details.add(new ou3007.Detail(found));
            }
        }
        return new ou3007(new ou3007.Result(details.isEmpty() ? "pass" : "block", details));
    }

    public static class Builder {
        private OO88u3007Ooo credential;
        private Oo0_2 region;

        /** Credential. */
        public Builder 〇〇ooO80(OO88u3007Ooo credential) {
            this.credential = credential;
            return this;
        }

        /** Region. */
        public Builder 〇o0008(Oo0_2 region) {
            this.region = region;
            return this;
        }

        /** Builds the client; keys and region must be set. */
        public oO0o8u30078 Oo0() {
            if (credential == null || isEmpty(credential.getAk()) || isEmpty(credential.getSk())) {
                throw new IllegalStateException("credential (ak/sk) is required");
            }
            if (region == null) {
                throw new IllegalStateException("region is required");
            }
            return new oO0o8u30078(credential, region);
        }

        private static boolean isEmpty(String s) {
            return s == null || s.isEmpty();
        }
    }
}
