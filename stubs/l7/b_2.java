// Stand-in for Hilt's component manager interface (runtime piece), so that the app's code runs here.
package l7;

public interface b_2 {
    Object i();
}
