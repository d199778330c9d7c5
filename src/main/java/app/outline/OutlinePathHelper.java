/*
 * Forwards a Path to Outline.setPath so that the outline takes the path's shape.
 */
package app.outline;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlinePathHelper{
public static void applyPath(Outline outline, Path path){
	outline.setPath(path);
}
}
