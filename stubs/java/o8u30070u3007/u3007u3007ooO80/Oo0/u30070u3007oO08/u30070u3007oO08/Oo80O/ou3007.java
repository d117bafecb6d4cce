// Stand-in for the cloud text-moderation SDK that billing.TextChecker calls under renamed names (the
// service is unreachable here): the client checks the text against a list of banned words it keeps.
// This type: the answer: a result with the suggestion ("pass" or "block") and, per label, the words found.
package o8u30070u3007.u3007u3007ooO80.Oo0.u30070u3007oO08.u30070u3007oO08.Oo80O;

import java.util.List;

public class ou3007 {
    private final Result result;

    public ou3007(Result result) {
        this.result = result;
    }

    public Result Oo() {
        return result;
    }

    public static class Result {
        private final String suggestion;
        private final List<Detail> details;

        public Result(String suggestion, List<Detail> details) {
            this.suggestion = suggestion;
            this.details = details;
        }

        /** "pass" or "block". */
        public String Oo() {
            return suggestion;
        }

        /** One entry per label that matched. */
        public List<Detail> 〇0〇oO08() {
            return details;
        }
    }

    public static class Detail {
        private final List<Segment> segments;

        public Detail(List<Segment> segments) {
            this.segments = segments;
        }

        /** The words of this label found in the text. */
        public List<Segment> Oo() {
            return segments;
        }
    }

    public static class Segment {
        private final String segment;

        public Segment(String segment) {
            this.segment = segment;
        }

        public String 〇0〇oO08() {
            return segment;
        }
    }
}
