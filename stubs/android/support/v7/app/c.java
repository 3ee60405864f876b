// Stand-in for the support library's activity base the app was built with: hands on to
// appcompat-v7's AppCompatActivity.
package android.support.v7.app;

public class c extends AppCompatActivity {
}
