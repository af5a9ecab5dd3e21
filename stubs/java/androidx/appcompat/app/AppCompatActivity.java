// Stand-in for AndroidX's AppCompatActivity (the app's base activity): the framework Activity.
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}
