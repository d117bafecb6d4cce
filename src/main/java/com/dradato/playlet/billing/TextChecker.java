package com.dradato.playlet.billing;

import android.content.Context;

import com.dradato.playlet.billing.callback.TextCheckCallback;
import com.dradato.playlet.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import o8u30070u3007.u3007u3007ooO80.Oo0.Oo0.Oo80O.OO88u3007Ooo;
import o8u30070u3007.u3007u3007ooO80.Oo0.Oo0.Oo80O.u3007u3007u3007o8oo8O;
import o8u30070u3007.u3007u3007ooO80.Oo0.u30070u3007oO08.u30070u3007oO08.Oo80O.O8;
import o8u30070u3007.u3007u3007ooO80.Oo0.u30070u3007oO08.u30070u3007oO08.Oo80O.OO888ou3007;
import o8u30070u3007.u3007u3007ooO80.Oo0.u30070u3007oO08.u30070u3007oO08.Oo80O.Oo80O;
import o8u30070u3007.u3007u3007ooO80.Oo0.u30070u3007oO08.u30070u3007oO08.Oo80O.ou3007;
import o8u30070u3007.u3007u3007ooO80.Oo0.u30070u3007oO08.u30070u3007oO08.oO0o8u30078;
import o8u30070u3007.u3007u3007ooO80.Oo0.u30070u3007oO08.u30070u3007oO08.ou3007.Oo0_2;

/**
 * Sends text to a remote moderation service and reports the verdict through the callback as code 0
 * (pass), 1 (flagged) or 2 (error).
 */
public class TextChecker {
    Context context;

    public TextChecker(Context context) {
        this.context = context;
    }

    /**
     * 检查文本内容
     *
     * @param content  要检查的文本内容
     * @param callback 检查结果回调接口
     */
    public void checkContent(String content, TextCheckCallback callback) {
        // Every call starts a new thread, and the callback runs on that worker thread, not the UI
        // thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String ak = "YOUR_ACCESS_KEY";
                    String sk = "YOUR_SECRET_KEY";

                    OO88u3007Ooo auth = new u3007u3007u3007o8oo8O()
                            .O8(ak)
                            .oO8OO0(sk);

                    oO0o8u30078 client = oO0o8u30078.o8〇0〇()
                            .〇〇ooO80(auth)
                            .〇o0008(Oo0_2.〇0〇oO08("cn-north-4"))
                            .Oo0();

                    Oo80O request = new Oo80O();
                    OO888ou3007 body = new OO888ou3007();
                    O8 item = new O8();
                    item.Oo(content);
                    body.O88(item);
                    body.〇o0008("comment");
                    request.Oo(body);
                    ou3007 response = client.O88(request);

                    // Only an exact "pass" counts as clean. The callback then gets code 0, a null
                    // list and an empty string.
                    if (response.Oo().Oo().equals("pass")) {
                        callback.checkText(0, null, "");
                    } else {
                        // The string from every nested entry is collected in response order, both
                        // into a list and into one comma-joined string, e.g. entries a and b give
                        // "a,b".
                        List<String> processedRes = new ArrayList<>();
                        String bannedWord = "";
                        for (int i = 0; i < response.Oo().〇0〇oO08().size(); i++) {
                            for (int j = 0; j < response.Oo().〇0〇oO08().get(i).Oo().size(); j++) {
                                processedRes.add(response.Oo().〇0〇oO08().get(i).Oo().get(j).〇0〇oO08());
                                // The first entry goes in without a separator, so the joined
                                // string has no leading comma.
                                if (StringUtil.isEmpty(bannedWord))
                                    bannedWord = response.Oo().〇0〇oO08().get(i).Oo().get(j).〇0〇oO08();
                                else
                                    bannedWord += "," + response.Oo().〇0〇oO08().get(i).Oo().get(j).〇0〇oO08();
                            }

                        }

                        callback.checkText(1, processedRes, bannedWord);
                    }

                } catch (Exception e) {
                    // Any exception reports code 2 with a null list and an empty string.
                    o8u30070u3007.O88.Oo0.Oo0_2.Oo0〇8(e.getMessage());
                    callback.checkText(2, null, "");
                }
            }
        });
        thread.start();
    }
}
