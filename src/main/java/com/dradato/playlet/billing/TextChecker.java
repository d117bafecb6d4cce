/*
 * Screens user text with the Huawei Cloud text moderation SDK on a new background thread and
 * reports a numeric verdict through TextCheckCallback.checkText. A suggestion of "pass" gives 0
 * with a null list, any other suggestion gives 1 with the flagged segments and a comma-joined
 * string of them, and any exception gives 2 with a null list. Each call builds a new client from
 * the ak/sk credentials and a fixed region.
 */
package com.dradato.playlet.billing;

import android.content.Context;

import com.dradato.playlet.billing.callback.TextCheckCallback;
import com.dradato.playlet.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import com.huaweicloud.sdk.core.auth.ICredential;
import com.huaweicloud.sdk.core.auth.BasicCredentials;
import com.huaweicloud.sdk.moderation.v3.model.TextDetectionDataReq;
import com.huaweicloud.sdk.moderation.v3.model.TextDetectionReq;
import com.huaweicloud.sdk.moderation.v3.model.RunTextModerationRequest;
import com.huaweicloud.sdk.moderation.v3.model.RunTextModerationResponse;
import com.huaweicloud.sdk.moderation.v3.ModerationClient;
import com.huaweicloud.sdk.moderation.v3.region.ModerationRegion;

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
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String ak = "YOUR_ACCESS_KEY";
                    String sk = "YOUR_SECRET_KEY";

                    ICredential auth = new BasicCredentials()
                            .withAk(ak)
                            .withSk(sk);

                    // A new client is built for every check, using the credentials above and a
                    // region looked up by name.
                    ModerationClient client = ModerationClient.newBuilder()
                            .withCredential(auth)
                            .withRegion(ModerationRegion.valueOf("cn-north-4"))
                            .build();

                    RunTextModerationRequest request = new RunTextModerationRequest();
                    TextDetectionReq body = new TextDetectionReq();
                    TextDetectionDataReq item = new TextDetectionDataReq();
                    item.withText(content);
                    body.withData(item);
                    body.withEventType("comment");
                    request.withBody(body);
                    RunTextModerationResponse response = client.runTextModeration(request);

                    // Only the exact suggestion "pass" counts as clean; any other value takes the
                    // flagged branch, even when it carries no details, which yields an empty list
                    // and an empty bannedWord.
                    if (response.getResult().getSuggestion().equals("pass")) {
                        callback.checkText(0, null, "");
                    } else {
                        List<String> processedRes = new ArrayList<>();
                        String bannedWord = "";
                        // Segments from every detail are flattened in order; e.g. details with
                        // segments [a] and [b, c] give the list [a, b, c] and bannedWord "a,b,c".
                        for (int i = 0; i < response.getResult().getDetails().size(); i++) {
                            for (int j = 0; j < response.getResult().getDetails().get(i).getSegments().size(); j++) {
                                processedRes.add(response.getResult().getDetails().get(i).getSegments().get(j).getSegment());
                                // The first segment starts the string with no leading comma;
                                // because the check uses StringUtil.isEmpty, an empty first
                                // segment leaves bannedWord empty and the next segment starts it
                                // again.
                                if (StringUtil.isEmpty(bannedWord))
                                    bannedWord = response.getResult().getDetails().get(i).getSegments().get(j).getSegment();
                                else
                                    bannedWord += "," + response.getResult().getDetails().get(i).getSegments().get(j).getSegment();
                            }

                        }

                        callback.checkText(1, processedRes, bannedWord);
                    }

                } catch (Exception e) {
                    o8u30070u3007.O88.Oo0.Oo0_2.Oo0〇8(e.getMessage());
                    // Verdict 2 covers every exception alike, including client, network and
                    // credential errors, and a response whose result or suggestion is null.
                    callback.checkText(2, null, "");
                }
            }
        });
        thread.start();
    }
}
