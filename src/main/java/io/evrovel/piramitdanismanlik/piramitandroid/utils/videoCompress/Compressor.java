/*
 * Runs an external ffmpeg process, found by name through the executable search path, with each
 * call on its own new thread. loadBinary only checks that ffmpeg -version exits with 0, while
 * execCommand splits a command string into arguments and runs it. Standard error is merged into
 * standard output and read line by line until the process ends, and then the exit code decides the
 * outcome. Every listener call is posted to the activity's UI thread.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.utils.videoCompress;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the ffmpeg executable found on PATH off the main thread; answers on the main thread.
 */
public class Compressor {

    private static final String FFMPEG = "ffmpeg";
    private final Activity activity;

    public Compressor(Activity activity) {
        this.activity = activity;
    }

    public void loadBinary(InitListener listener) {
        new Thread(() -> {
            try {
                // -version is a quick run that proves the executable can start; its output is read
                // and dropped.
                Process process = new ProcessBuilder(FFMPEG, "-version").redirectErrorStream(true).start();
                // The output must be drained before waitFor, or a process that fills the pipe
                // buffer could block forever.
                readAll(process, null);
                int code = process.waitFor();
                if (code == 0) {
                    activity.runOnUiThread(listener::onLoadSuccess);
                } else {
                    activity.runOnUiThread(() -> listener.onLoadFail("ffmpeg exit code " + code));
                }
            } catch (Exception e) {
                activity.runOnUiThread(() -> listener.onLoadFail(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    /**
     * cmd holds only the arguments, and ffmpeg is put in front; for example, "-i in.mp4 -y
     * out.mp4" runs ffmpeg -i in.mp4 -y out.mp4. No shell is involved, so pipes or wildcards in
     * cmd are passed as literal arguments.
     */
    public void execCommand(String cmd, CompressListener listener) {
        new Thread(() -> {
            try {
                List<String> command = new ArrayList<>();
                command.add(FFMPEG);
                command.addAll(split(cmd));
                // Merging stderr into the stream that readAll reads lets one reader see all
                // output, including the progress lines ffmpeg writes to stderr.
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                String output = readAll(process, listener);
                // A nonzero exit passes the full collected output as the failure reason.
                if (process.waitFor() == 0) {
                    activity.runOnUiThread(() -> listener.onExecSuccess(output));
                } else {
                    activity.runOnUiThread(() -> listener.onExecFail(output));
                }
            } catch (Exception e) {
                activity.runOnUiThread(() -> listener.onExecFail(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    private String readAll(Process process, CompressListener listener) throws Exception {
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
                if (listener != null) {
                    // The lambda needs a per-line copy because line keeps being reassigned; each
                    // line is posted on its own, so UI updates can lag behind the reading loop.
                    String progress = line;
                    activity.runOnUiThread(() -> listener.onExecProgress(progress));
                }
            }
        }
        return out.toString();
    }

    /**
     * Splits on spaces outside single or double quotes; the quotes are dropped.
     */
    private static List<String> split(String cmd) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inArg = false;
        char quote = 0;
        for (char c : cmd.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
                inArg = true;
            } else if (Character.isWhitespace(c)) {
                if (inArg) {
                    args.add(current.toString());
                    current.setLength(0);
                    inArg = false;
                }
            } else {
                current.append(c);
                inArg = true;
            }
        }
        // Adds the last argument, which has no trailing whitespace to end it.
        if (inArg) {
            args.add(current.toString());
        }
        return args;
    }
}
