package standin.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

/** Test helper: the stand-in server on a temporary data folder, with colorball.server set to it during each test. */
public class StandInServerRule extends ExternalResource {

    private final TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        server = new StandInServer(folder.getRoot(), 0).start();
        System.setProperty("colorball.server", server.getAddress());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("colorball.server");
        folder.delete();
    }

    public File getRoot() {
        return folder.getRoot();
    }

    public String getAddress() {
        return server.getAddress();
    }

    /** A copy of the requests so far (the server adds to them on its own thread). */
    public List<StandInServer.Request> getRequests() {
        return new ArrayList<>(server.getRequests());
    }

    /** Writes the server's answer to the request path. */
    public void write(String path, String json) throws Exception {
        File file = new File(folder.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
    }

    public List<String> paths() {
        return getRequests().stream().map(r -> r.path).collect(Collectors.toList());
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void runUntil(Callable<Boolean> condition) throws Exception {
        boolean done = condition.call();
        for (int i = 0; i < 200 && !done; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            done = condition.call();
        }
        assertTrue(done);
    }
}
