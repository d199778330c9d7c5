/*
 * Forwards a Path to Outline.setConvexPath, making it the outline's convex shape.
 */
package app.outline;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineConvexPathHelper{
public static void applyConvexPath(Outline outline, Path path){
	outline.setConvexPath(path);
}
}
