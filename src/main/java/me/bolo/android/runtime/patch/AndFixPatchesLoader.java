/*
 * Downloads hot-patch files by URL and applies them through a reactive pipeline built once in a
 * lazily created singleton. load only pushes the URL into a reservoir. The repository then
 * downloads it on one single-thread executor, writes the body to a file under the app's
 * "hot-patch" directory on another, hands the file path to the patch manager and deletes the file.
 * The outcome is stored as the repository's Result<Boolean> value rather than returned to the
 * caller.
 */
package me.bolo.android.runtime.patch;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.android.volley.VolleyLog;
import com.google.android.agera.Receiver;
import com.google.android.agera.Repositories;
import com.google.android.agera.Repository;
import com.google.android.agera.Reservoir;
import com.google.android.agera.Reservoirs;
import com.google.android.agera.Result;
import com.google.android.agera.net.HttpFunctions;
import com.google.android.agera.net.HttpRequests;
import com.google.android.agera.net.HttpResponse;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.runtime.PatchesLoader;

/**
 * 代码热修复实现
 */
public class AndFixPatchesLoader implements PatchesLoader {
    private static AndFixPatchesLoader andFixPatchesLoader;

    /**
     * Each executor has a single thread, so downloads run one at a time, and writes run one at a
     * time, each in the order they arrive.
     */
    private static final Executor networkExecutor = Executors.newSingleThreadExecutor();
    private static final Executor writeExecutor = Executors.newSingleThreadExecutor();

    @NonNull
    private final Receiver<String> patchReceiver;

    private AndFixPatchesLoader(@NonNull Receiver<String> patchReceiver) {
        this.patchReceiver = patchReceiver;
    }

    @NonNull
    public static synchronized AndFixPatchesLoader andFixPatchesLoader() {
        if (andFixPatchesLoader != null) {
            return andFixPatchesLoader;
        } else {
            Reservoir<String> patchReceiver = Reservoirs.reservoir();

            Repository<Result<Boolean>> patchReaction = Repositories.repositoryWithInitialValue(Result.<Boolean>absent())
                    .observe(patchReceiver)
                    .onUpdatesPerLoop()
                    .goTo(networkExecutor)
                    .getFrom(patchReceiver)
                    .transform(patchUrl -> {
                        final String url = patchUrl.get();
                        // The URL stays paired with the compiled request because it is later used
                        // to name the patch file.
                        return new Pair<>(url, HttpRequests.httpGetRequest(url).compile());
                    })
                    .attemptTransform(input -> {
                        // Performs the blocking HTTP GET on the network executor.
                        Result<HttpResponse> result = HttpFunctions.httpFunction().apply(input.second);
                        if (result.failed()) {
                            // Wrapping the failure makes orEnd stop the flow and publish it as the
                            // repository's value.
                            return Result.<Pair<String, HttpResponse>>failure(result.getFailure());
                        }
                        return Result.success(new Pair<>(input.first, result.get()));
                    })
                    .orEnd(throwable -> Result.<Boolean>failure(throwable))
                    .goTo(writeExecutor)
                    .thenMergeIn(() -> new File(BolomeApp.get().getFilesDir(), "hot-patch"), (merger, patchDir) -> {
                        // The whole response body is held in memory before writing.
                        byte[] body = merger.second.getBody();
                        // Fails without writing if the directory is missing and cannot be created.
                        if (!patchDir.exists() && !patchDir.mkdirs()) {
                            return Result.<Boolean>failure();
                        }

                        File file = getFileForKey(patchDir, merger.first);
                        try {
                            BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(file));
                            fos.write(body);
                            fos.close();
                            // The downloaded copy is removed once addPatch returns; a failed
                            // delete here is neither logged nor treated as an error.
                            BolomeApp.get().getPatchManager().addPatch(file.getAbsolutePath());
                            boolean deleted = file.delete();
                            if (deleted) {
                                VolleyLog.d("Add patch file success and delete source patch file %s", file.getAbsolutePath());
                            }
                        } catch (IOException e) {
                            // On a write failure the partial file is removed and a failure is
                            // published.
                            boolean deleted = file.delete();
                            if (!deleted) {
                                VolleyLog.d("Could not clean up file %s", file.getAbsolutePath());
                            }
                            return Result.<Boolean>failure();
                        }

                        // absentIfNull(true) always yields a success holding true here.
                        return Result.absentIfNull(true);
                    }).onDeactivation(5)
                    .compile();
            // A repository only processes updates while it has an observer, so this no-op
            // updatable keeps the pipeline active for every URL accepted later.
            patchReaction.addUpdatable(() -> {});

            andFixPatchesLoader = new AndFixPatchesLoader(patchReceiver);
            return andFixPatchesLoader;
        }
    }

    @Override
    public void load(String url) {
        // Returns immediately; the download and patch run asynchronously.
        patchReceiver.accept(url);
    }

    private static String getFilenameForKey(String key) {
        // The name joins the hash codes of the key's two halves; for "abcdef" the halves "abc" and
        // "def" hash to 96354 and 99333, giving "9635499333". Odd-length keys give the extra
        // character to the second half, negative hashes add a minus sign, and an empty key gives
        // "00".
        int firstHalfLength = key.length() / 2;
        String localFilename = String.valueOf(key.substring(0, firstHalfLength).hashCode());
        localFilename += String.valueOf(key.substring(firstHalfLength).hashCode());
        return localFilename;
    }

    private static File getFileForKey(File rootDirectory, String key) {
        return new File(rootDirectory, getFilenameForKey(key));
    }
}
