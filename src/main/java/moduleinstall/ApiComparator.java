/*
 * Orders ClientInfo entries by name and then by ascending version, so a sorted set built with it
 * keeps one entry per name-and-version pair. Example: (a,2) sorts after (a,1) and before (b,0).
 */
package moduleinstall;

import app.cache.ClientInfo;

import java.util.Comparator;

public final class ApiComparator implements Comparator {
  public static final ApiComparator instance = new ApiComparator();

  @Override
  public final int compare(final Object obj, final Object obj2) {
    final ClientInfo clientInfo = (ClientInfo) obj;
    final ClientInfo clientInfo2 = (ClientInfo) obj2;
    if (!clientInfo.name.equals(clientInfo2.name)) {
      return clientInfo.name.compareTo(clientInfo2.name);
    }
    long l = clientInfo.getVersion();
    long l2 = clientInfo2.getVersion();
    return l < l2 ? -1 : l == l2 ? 0 : 1;
  }
}
