/*
 * A scheduled future that is already complete: its delay is always zero, and it compares as
 * earlier than any other Delayed.
 */
package app.concurrent;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ImmediateScheduledFuture extends ImmediateFuture implements ScheduledFuture {

	@Override
	public final int compareTo(Object object) {
		Delayed delayed = (Delayed) object;
		return -1;
	}

	@Override
	public final long getDelay(TimeUnit timeUnit) {
		return 0L;
	}

	public ImmediateScheduledFuture(int i, Object value) {
		super(i, value);
	}
}
