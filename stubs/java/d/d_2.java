// Stand-in for AndroidX's AppCompatActivity (the app's base activity): the framework Activity.
package d;

public class d_2 extends android.app.Activity {
}
