/*
 * Turns a saved work into a finished video by chaining FFmpeg stages, where each stage's callback
 * object starts the next stage when its own stage succeeds. A chat work (type 4) scrolls its
 * screenshot over a background into the transfer file, then either mixes in music or copies that
 * file. Any other work slides its frame images with the dubbing, optionally mixes in music, burns
 * in subtitles, then lays the result over a backdrop. The chains end in finishTask or failTask,
 * which write the work's database row, clear the generating flag and report to the caller.
 * generate stores the work in currentWork and later stages read their source paths from it, so a
 * generate started before the previous one ends changes what those stages read.
 */
package com.dradato.playlet.data;

import com.dradato.playlet.BaseApplication;
import com.dradato.playlet.db.AppDatabase;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.network.bean.DBWorkInfo;
import com.dradato.playlet.network.bean.VideoBackdropBean;
import com.dradato.playlet.ffmpeg.FFmpegTools;
import com.dradato.playlet.ffmpeg.callback.MixResultCallback;
import com.dradato.playlet.utils.FileUtil;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.StringUtil;

import com.dradato.playlet.common.log.util.AppLogger;
import com.dradato.baseutils.utils.ToastUtils;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  生成视频任务管理器
 */
public class GenerationTaskManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile GenerationTaskManager instance;

    /** The work being generated: the stages read its transfer video, and the stage reports are about it. */
    DBWorkInfo currentWork;

    /**
     * Set by generate and cleared by finishTask or failTask, which may run on whichever thread
     * delivers the stage callback. Volatile makes each write visible to isGenerating on any
     * thread.
     */
    private volatile boolean generating;

    private GenerationTaskManager() {
    }

    /**
     * The lock is taken only while no instance exists; the second null check stops two racing
     * callers from each creating one.
     */
    public static GenerationTaskManager getInstance() {
        if (instance == null) {
            synchronized (GenerationTaskManager.class) {
                if (instance == null) {
                    instance = new GenerationTaskManager();
                }
            }
        }
        return instance;
    }

    /** True from generate until that work is finished or has failed. */
    public boolean isGenerating() {
        return generating;
    }

    /** Forgets the state of an earlier generation. */
    public void reset() {
        // Only the flag is cleared; currentWork keeps pointing at the last work.
        generating = false;
    }

    /** Stores the work as a new row; its workID is the row id (waits for the database). */
    public void saveWork(DBWorkInfo info) {
        try {
            // get() blocks the calling thread until the insert finishes, and the returned row id
            // is narrowed to an int. If the insert or the wait throws, the error is logged and
            // workID keeps its old value.
            info.workID = AppDatabase.getInstance(BaseApplication.getInstance()).workInfoDao().insert(info).get().intValue();
        } catch (Exception e) {
            AppLogger.e("saveWork " + e);
        }
    }

    /**
     * Makes the work's video, a frame of width/height ratio. A chat (type 4) is its long
     * screenshot (imagesUrl) scrolling over the background, then the background music; any other
     * work shows its frame images (getSaveImagePath) over its dubbing (ttsSavePath), the music,
     * the subtitles (srtUrl) and the backdrop template. The callback gets the video's path, or
     * the failure.
     */
    public void generate(DBWorkInfo info, float ratio, ResultCallback callback) {
        // Stays true until one of the chains reaches finishTask or failTask.
        generating = true;
        currentWork = info;
        // The longer side is fixed at 1280 and the other side is scaled and rounded to even: ratio
        // 1.5 gives 1280 by even(853.33) = 854, ratio 0.5625 gives 720 by 1280, and ratio 1 gives
        // 1280 by 1280.
        int width = ratio >= 1 ? 1280 : even(1280 * ratio);
        int height = ratio >= 1 ? even(1280 / ratio) : 1280;
        if (info.type == 4) {
            // Two seconds per chat message, clamped to 3..60: 1 message gives 3 s, 5 give 10 s, 40
            // give 60 s. If txt is not a JSON array, the value stays at 3.
            int seconds = 3;
            try {
                seconds = Math.max(3, Math.min(60, 2 * JsonParser.parseString(info.txt).getAsJsonArray().size()));
            } catch (Exception e) {
                AppLogger.e("chat messages " + e);
            }
            // Writes the scrolled video to the transfer path; ComposeMp3Callback then finishes the
            // work and reports straight to the caller's ResultCallback, so done is not used on
            // this path.
            FFmpegTools.scrollImage(info.imagesUrl, com.dradato.playlet.utils.CommonConfig.getChatTweetImageBgPath(),
                    currentWork.getWorksCacheTransferPath(), width, height, seconds, new ComposeMp3Callback(this, info, callback));
            return;
        }
        // Adapts the caller's ResultCallback for the storyboard chain: finishTask passes the works
        // cache path to it and failTask passes the message.
        MixResultCallback done = new MixResultCallback() {
            @Override
            public void onSuccess(int code, String path) {
                if (callback != null) callback.onSuccess(path);
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) callback.onFailed(msg);
            }
        };
        List<String> frames = new ArrayList<>();
        // listFiles returns null when the folder is missing or is not a directory, which leaves
        // frames empty. Sorting uses File's pathname order, so frames play in file-name order.
        File[] files = new File(info.getSaveImagePath()).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                frames.add(file.getAbsolutePath());
            }
        }
        // With no frames, the work is marked failed and the caller is told through done.
        if (frames.isEmpty()) {
            failTask(info, done, -1, "没有分镜图片");
            return;
        }
        // Each frame gets an equal share of the dubbing: 12000 ms over 4 frames gives 3 s each.
        // With no dubbing file, or a duration that reads as 0, each frame gets 3 s.
        long audioMs = FileUtil.isExist(info.ttsSavePath) ? MediaDurationUtil.getDuration(info.ttsSavePath) : 0;
        float secondsEach = audioMs > 0 ? audioMs / 1000f / frames.size() : 3f;
        String srtMp4 = info.getWorksCacheSrtMp4Path();
        MixResultCallback zoomed;
        // With music, the slide video is first mixed with bgmPath into the transfer file, and
        // ComposeBgmStepCallback subtitles that file. Without music, ComposeStepOneCallback
        // subtitles the slide video directly. Both routes write srtMp4 and then go on to nextStep.
        if (StringUtil.isNotEmpty(info.bgmPath)) {
            zoomed = new MixResultCallback() {
                @Override
                public void onSuccess(int code, String path) {
                    FFmpegTools.compose(info.getZoomAndBlackBoxVideoMp4Path(), info.bgmPath, currentWork.getWorksCacheTransferPath(), FFmpegTools.COMPOSE_MIX_AUDIO,
                            new ComposeBgmStepCallback(GenerationTaskManager.this, info.srtUrl, srtMp4, info, done));
                }

                @Override
                public void onError(int code, String msg) {
                    failTask(info, done, code, msg);
                }
            };
        } else {
            zoomed = new ComposeStepOneCallback(this, info, info.srtUrl, srtMp4, done);
        }
        FFmpegTools.slideImages(frames, info.ttsSavePath, secondsEach, info.getZoomAndBlackBoxVideoMp4Path(), width, height, zoomed);
    }

    /**
     * Halves, rounds to the nearest int and doubles, giving the nearest even size: 853.33 becomes
     * 427 and then 854.
     */
    private static int even(float size) {
        return Math.round(size / 2) * 2;
    }

    /** After the subtitles: the backdrop stage, which finishes the task. */
    void nextStep(DBWorkInfo info, MixResultCallback callback, int code) {
        // Calls the backdrop stage's onSuccess directly with the subtitled video, as if a stage
        // had just produced it, so that stage decides between compositing a backdrop and
        // finishing.
        new ComposeBackdropCallback(this, info, callback).onSuccess(code, info.getWorksCacheSrtMp4Path());
    }

    /** The work's video is ready: it is kept at getWorksCachePath and the row is updated. */
    void finishTask(DBWorkInfo info, MixResultCallback callback, int code) {
        // On the chat path, the mix or the copy has already written this file, so no copy is made
        // here. Any file already at this path is kept as it stands.
        String out = info.getWorksCachePath();
        if (!FileUtil.isExist(out)) {
            // a storyboard work ends in its backdrop video, or in its subtitled one without a backdrop
            String last = info.getWorksCacheVideoBackdropMp4Path();
            FileUtil.copyFile(FileUtil.isExist(last) ? last : info.getWorksCacheSrtMp4Path(), out);
        }
        info.mp4CachePath = out;
        info.error = null;
        AppDatabase.getInstance(BaseApplication.getInstance()).workInfoDao().update(info);
        // The flag is cleared before the callback runs, so code in the callback already sees
        // isGenerating as false.
        generating = false;
        if (callback != null) {
            callback.onSuccess(code, out);
        }
    }

    /** A stage failed: the work keeps the message as its error. */
    void failTask(DBWorkInfo info, MixResultCallback callback, int code, String msg) {
        // mp4CachePath is left as it was; only error is set, and the row is saved.
        AppLogger.e("generate failed (" + code + "): " + msg);
        info.error = msg;
        AppDatabase.getInstance(BaseApplication.getInstance()).workInfoDao().update(info);
        generating = false;
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    void showError(String msg) {
        ToastUtils.show(BaseApplication.getInstance(), msg);
    }

   /**
    * Final stage of a chat/scrolling-text video. Once the first mix succeeds, it either mixes in
    * the background music or, with no bgmPath, copies the transfer file to the works cache path.
    * Both routes end in finishTask and pass the works cache path to the ResultCallback.
    */
   class ComposeMp3Callback implements MixResultCallback{
       /**
        * The manager is held so that currentWork, failTask and finishTask can be reached from the
        * nested callbacks.
        */
       final GenerationTaskManager manager;
       final DBWorkInfo info;
       final ResultCallback callback;

       ComposeMp3Callback(GenerationTaskManager manager, DBWorkInfo dbWorkInfo, ResultCallback callback) {
           this.manager = manager;
           this.info = dbWorkInfo;
           this.callback=callback;
       }

       @Override
        public void onError(int code, String msg) {
           // failTask gets a null callback, so only the row and the flag change. The caller then
           // gets a fixed message rather than the FFmpeg one.
           StatsReporter.getInstance().report("视频合成","聊天/滚动推文失败",manager.currentWork);
            manager.failTask(info, null, code, msg);
            if(callback!=null){
                callback.onFailed("聊天/滚动推文失败");
            }
        }

        @Override
        public void onSuccess(int code, String path) {
            AppLogger.log("compositeVideoAddMP3");
            // With music, the mix writes straight to the works cache path, so finishTask finds
            // that file and does not copy.
            if(StringUtil.isNotEmpty(info.bgmPath)){
                FFmpegTools.compose(manager.currentWork.getWorksCacheTransferPath(),
                        info.bgmPath,
                        info.getWorksCachePath(), FFmpegTools.COMPOSE_MIX_AUDIO, new ComposeMp3ResultCallback(this));
            }else {
                // The mix step's result code is carried along, so finishTask reports that code
                // rather than one from the copy.
                FileUtil.copyFile(info.getWorksCacheTransferPath(), info.getWorksCachePath(),new CopyFileCallback(this,code));
            }
        }

       /**
        * Result of the music mix on the chat path; it reports the outcome and then passes the
        * works cache path, or a fixed failure message, to the caller.
        */
       class ComposeMp3ResultCallback implements MixResultCallback{

           final ComposeMp3Callback mp3;

           ComposeMp3ResultCallback(ComposeMp3Callback composeMp3Callback) {
               this.mp3 = composeMp3Callback;
           }

           @Override
            public void onError(int code, String msg) {
                StatsReporter.getInstance().report("视频合成","聊天/滚动推文失败",mp3.manager.currentWork);
               mp3.manager.failTask(mp3.info, null, code, msg);
                if(mp3.callback!=null){
                    mp3.callback.onFailed("聊天/滚动推文失败");
                }
            }

            @Override
            public void onSuccess(int code, String path) {
                StatsReporter.getInstance().report("视频合成","聊天/滚动推文",mp3.manager.currentWork);
                // finishTask gets a null callback, so the caller's ResultCallback is notified
                // separately on the next line.
                mp3.manager.finishTask(mp3.info, null, code);
                if(mp3.callback!=null){
                    mp3.callback.onSuccess(mp3.info.getWorksCachePath());
                }
            }
        }

       class CopyFileCallback implements ResultCallback {

           final ComposeMp3Callback mp3;

           /**
            * The code from the scroll stage, carried along because the copy callback delivers only
            * a path.
            */
           final int resultCode;

           CopyFileCallback(ComposeMp3Callback composeMp3Callback, int resultCode) {
               this.mp3 = composeMp3Callback;
               this.resultCode = resultCode;
           }

           @Override
           public void onSuccess(String path) {
               StatsReporter.getInstance().report("视频合成","聊天/滚动推文",mp3.manager.currentWork);
               mp3.manager.finishTask(mp3.info, null, resultCode);
               if(mp3.callback!=null){
                   mp3.callback.onSuccess(mp3.info.getWorksCachePath());
               }
           }

        }

    }

   /**
    * Last stage of the storyboard chain: it puts the subtitled video over the backdrop template
    * when there is one, and finishes the work either way.
    */
   class ComposeBackdropCallback implements MixResultCallback{

       final GenerationTaskManager manager;
       final DBWorkInfo info;
       final MixResultCallback callback;

       ComposeBackdropCallback(GenerationTaskManager manager, DBWorkInfo dbWorkInfo, MixResultCallback callback) {
           this.manager = manager;
           this.info = dbWorkInfo;
           this.callback=callback;
       }

       @Override
        public void onError(int code, String msg) {
           StatsReporter.getInstance().report("视频合成","视频合成失败",manager.currentWork);
            manager.failTask(info, callback, code, msg);
        }

        @Override
        public void onSuccess(int code, String path) {
            if(StringUtil.isNotBlank(info.bgmTemplate)){
                // bgmTemplate holds the backdrop as JSON; only its local file is used, and that
                // file must exist on disk.
                VideoBackdropBean videoBackdropBean = GsonUtils.jsonToBean(info.bgmTemplate, VideoBackdropBean.class);
                if(StringUtil.isNotBlank(videoBackdropBean.getLocalPath()) && FileUtil.isExist(videoBackdropBean.getLocalPath())){
                    // The third path receives the composited video, which finishTask prefers over
                    // the subtitled one when it exists.
                    FFmpegTools.composeBackdrop(info.getWorksCacheSrtMp4Path(),videoBackdropBean.getLocalPath(),info.getWorksCacheVideoBackdropMp4Path(),0,new ComposeBackdropResultCallback(this));
                }else{
                    // With the template's file missing, the user sees a toast and the work still
                    // finishes without a backdrop.
                    manager.showError("视频背景丢失");
                    StatsReporter.getInstance().report("视频合成","",manager.currentWork);
                    manager.finishTask(info, callback, code);
                }
            }else{
                StatsReporter.getInstance().report("视频合成","",manager.currentWork);
                manager.finishTask(info, callback, code);
            }

        }

       /**
        * Outcome of the backdrop compositing; either result ends the task.
        */
       class ComposeBackdropResultCallback implements MixResultCallback{
           final ComposeBackdropCallback backdrop;
           ComposeBackdropResultCallback(ComposeBackdropCallback composeBackdropCallback) {
               this.backdrop = composeBackdropCallback;
           }

           @Override
           public void onError(int code, String msg) {
               StatsReporter.getInstance().report("视频合成","视频合成失败",backdrop.manager.currentWork);
               backdrop.manager.failTask(backdrop.info, backdrop.callback, code, msg);
           }

           @Override
           public void onSuccess(int code, String path) {
               StatsReporter.getInstance().report("视频合成","",backdrop.manager.currentWork);
               backdrop.manager.finishTask(backdrop.info, backdrop.callback, code);
           }

       }

    }

   /**
    * Middle step. Once the previous stage succeeds, it adds the srt file to the transfer video,
    * writes outputPath, then hands on to nextStep. A failure of the previous stage ends the task
    * through failTask.
    */
   class ComposeBgmStepCallback implements MixResultCallback{

       final GenerationTaskManager manager;

       /**
        * The subtitle file from the work's srtUrl.
        */
       final String srtPath;

       /**
        * Where the subtitled video is written; generate passes the work's srt mp4 path, which is
        * the file nextStep reads.
        */
       final String outputPath;

       final DBWorkInfo info;

       final MixResultCallback callback;

       ComposeBgmStepCallback(GenerationTaskManager manager, String srtPath, String outputPath, DBWorkInfo dbWorkInfo, MixResultCallback callback) {
           this.manager = manager;
           this.srtPath = srtPath;
           this.outputPath = outputPath;
           this.info = dbWorkInfo;
           this.callback=callback;
       }

       @Override
       public void onError(int code, String msg) {
           StatsReporter.getInstance().report("视频合成","视频合成失败",manager.currentWork);
           manager.failTask(info, callback, code, msg);
       }

       @Override
       public void onSuccess(int code, String path) {
           AppLogger.log("compositeVideoAddMP3");
           // The source is the transfer path taken from manager.currentWork, not from info.
           FFmpegTools.compose(manager.currentWork.getWorksCacheTransferPath(),
                   srtPath,outputPath, FFmpegTools.COMPOSE_SUBTITLE, new ComposeBgmSrtCallback(this));
       }

       /**
        * Outcome of the subtitle stage on the music route; on success, the code is handed to
        * nextStep.
        */
       class ComposeBgmSrtCallback implements MixResultCallback{

           final ComposeBgmStepCallback bgmStep;


           ComposeBgmSrtCallback(ComposeBgmStepCallback  composeBgmStepCallback) {
               this.bgmStep = composeBgmStepCallback;
           }

           @Override
           public void onError(int code, String msg) {
               StatsReporter.getInstance().report("视频合成","视频合成失败",bgmStep.manager.currentWork);
               bgmStep.manager.failTask(bgmStep.info, bgmStep.callback, code, msg);
           }

           @Override
           public void onSuccess(int code, String path) {
               AppLogger.log("addSrt");
               bgmStep.manager.nextStep(bgmStep.info, bgmStep.callback, code);
           }

       }

    }

   /**
    * First stage of the storyboard chain when there is no music: it burns the subtitles into the
    * slide video, whose audio is the dubbing handed to slideImages.
    */
   class ComposeStepOneCallback implements MixResultCallback{

       final GenerationTaskManager manager;

       final DBWorkInfo info;

       final String srtPath;

       final String outputPath;

       final MixResultCallback callback;

       ComposeStepOneCallback(GenerationTaskManager manager, DBWorkInfo dbWorkInfo, String srtPath, String outputPath, MixResultCallback callback) {
           this.manager = manager;
           this.info = dbWorkInfo;
           this.srtPath = srtPath;
           this.outputPath = outputPath;
           this.callback=callback;
       }

       @Override
       public void onError(int code, String msg) {
           StatsReporter.getInstance().report("视频合成","视频合成失败",manager.currentWork);
           manager.failTask(info, callback, code, msg);
       }

       @Override
       public void onSuccess(int code, String path) {
           // Reads the slide video from info, not from the transfer file, because no music mix
           // ran.
           FFmpegTools.compose(info.getZoomAndBlackBoxVideoMp4Path(),
                   srtPath, outputPath,FFmpegTools.COMPOSE_SUBTITLE, new ComposeSrtCallback(this));
       }

       /**
        * Outcome of the subtitle stage on the route without music; it hands on to nextStep just as
        * ComposeBgmSrtCallback does.
        */
       class ComposeSrtCallback implements MixResultCallback{

           final ComposeStepOneCallback stepOne;

           ComposeSrtCallback(ComposeStepOneCallback composeStepOneCallback) {
               this.stepOne = composeStepOneCallback;
           }

           @Override
           public void onError(int code, String msg) {
               StatsReporter.getInstance().report("视频合成","视频合成失败",stepOne.manager.currentWork);
               stepOne.manager.failTask(stepOne.info, stepOne.callback, code, msg);
           }

           @Override
           public void onSuccess(int code, String path) {
               AppLogger.log("addSrt");
               stepOne.manager.nextStep(stepOne.info,stepOne.callback, code);
           }

       }

    }
}
