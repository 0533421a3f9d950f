/*
 * Drives the bridge as Unity would, from a text file: each non-blank line of the calls file names
 * a public static method on priribex_SDK_interface or, failing that, AppExitHelper, and the line's
 * remaining fields become that method's arguments. The main looper is drained after every call, so
 * anything the call posted runs before the next line is echoed.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.priribex.priribex_doubt_interface.priribex_SDK_interface;
import com.unity3d.player.UnityPlayer;
import com.zenbevio.shutdown.AppExitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;

/** Plays Unity's part: calls the bridge by name, one line of the calls file (name|arg|arg...) at a time. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLog.stream = System.out;
        // The path comes from the calls system property and defaults to example/calls.txt.
        for (String line : Files.readAllLines(Path.of(System.getProperty("calls", "example/calls.txt")))) {
            if (line.isBlank()) {
                continue;
            }
            // Limit -1 keeps trailing empty fields, so "logEvent|start|" splits into three parts
            // and passes an empty string rather than running short of arguments.
            String[] call = line.split("\\|", -1);
            System.out.println("> " + line);
            call(call);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Context parameters get the current activity and use up no field; int fields are parsed and
     * every other field is passed as a string, so "SDKLogin|3" runs SDKLogin(3) and extra fields
     * are ignored.
     */
    private static void call(String[] call) throws Exception {
        for (Class<?> bridge : new Class<?>[] {priribex_SDK_interface.class, AppExitHelper.class}) {
            for (Method method : bridge.getMethods()) {
                if (!method.getName().equals(call[0]) || !Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                int next = 1;
                for (int i = 0; i < types.length; i++) {
                    if (types[i] == Context.class) {
                        args[i] = UnityPlayer.currentActivity;
                    } else {
                        args[i] = types[i] == int.class ? Integer.parseInt(call[next++]) : call[next++];
                    }
                }
                method.invoke(null, args);
                return;
            }
        }
        throw new NoSuchMethodException(call[0]);
    }
}
