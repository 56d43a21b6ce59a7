// Stand-in for symantec.itools.lang.Context, from a library that is no longer
// available. Only what this project calls: the applets hand in their document base.
package symantec.itools.lang;

import java.net.URL;

public class Context {
	private static URL documentBase;

	public static void setDocumentBase(URL url) {
		documentBase = url;
	}
}
