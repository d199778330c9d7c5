/*
 * A Function0 that also extends d_2 and adds a no-argument method i.
 */
package nd;

import gd.Function0;

public interface c_2 extends d_2, Function0 {
    Object i();
}
