// Stand-in for the cloud text-moderation SDK that billing.TextChecker calls under renamed names (the
// service is unreachable here): the client checks the text against a list of banned words it keeps.
// This type: the request body: the text and the kind of text (event type).
package o8u30070u3007.u3007u3007ooO80.Oo0.u30070u3007oO08.u30070u3007oO08.Oo80O;

public class OO888ou3007 {
    private O8 data;
    private String eventType;

    public OO888ou3007 O88(O8 data) {
        this.data = data;
        return this;
    }

    public OO888ou3007 〇o0008(String eventType) {
        this.eventType = eventType;
        return this;
    }

    public O8 getData() {
        return data;
    }

    public String getEventType() {
        return eventType;
    }
}
