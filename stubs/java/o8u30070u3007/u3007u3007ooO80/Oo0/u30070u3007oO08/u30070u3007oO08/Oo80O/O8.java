// Stand-in for the cloud text-moderation SDK that billing.TextChecker calls under renamed names (the
// service is unreachable here): the client checks the text against a list of banned words it keeps.
// This type: the text to check.
package o8u30070u3007.u3007u3007ooO80.Oo0.u30070u3007oO08.u30070u3007oO08.Oo80O;

public class O8 {
    private String text;

    public O8 Oo(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }
}
