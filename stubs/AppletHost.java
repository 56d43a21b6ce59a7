/*
 * Stand-in for the web browser's applet host, which is not available on JDK 17.
 *
 *	java -cp <classes> AppletHost <page.html> [n]
 *
 * reads the n-th <applet code=... width=... height=...> tag of the page (n counts from 1, default 1)
 * and its <param name=... value=...> tags, creates the applet class named by code (from the class
 * path), gives it this stub and context, puts it in a window of the given size, calls init() then
 * start(), and stop() and destroy() when the window closes. getParameter answers the params and
 * the tag's own attributes (as a browser does), getDocumentBase is the page's URL, getCodeBase the
 * codebase attribute or else the page's folder, and showDocument prints the URL it was asked to show.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletHost extends Frame implements AppletStub, AppletContext {

	Applet applet;
	URL documentBase;
	URL codeBase;
	Hashtable parameters = new Hashtable();	// params and tag attributes, names in lower case
	boolean active;

	public AppletHost(URL page, int n) throws Exception {
		documentBase = page;

		// the n-th applet tag and the param tags inside it
		InputStream in = page.openStream();
		String html = new String(in.readAllBytes(), "ISO-8859-1");
		in.close();
		Matcher tag = Pattern.compile("<\\s*(/?)\\s*(applet|param)\\b([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(html);
		int count = 0;
		boolean inside = false;
		while (tag.find()) {
			String name = tag.group(2).toLowerCase();
			if (name.equals("applet")) {
				if (tag.group(1).length() > 0) inside = false;
				else if (++count == n) {
					inside = true;
					readAttributes(tag.group(3), parameters);
				}
			}
			else if (inside && tag.group(1).length() == 0) {
				Hashtable p = new Hashtable();
				readAttributes(tag.group(3), p);
				if (p.get("name") != null && p.get("value") != null)
					parameters.put(((String)p.get("name")).toLowerCase(), p.get("value"));
			}
		}
		if (n < 1 || n > count) throw new IllegalArgumentException(page + " has " + count + " applet tag(s), not an applet number " + n);

		String base = (String)parameters.get("codebase");
		codeBase = new URL(page, base == null ? "./" : (base.endsWith("/") ? base : base + "/"));

		String code = (String)parameters.get("code");
		if (code.endsWith(".class")) code = code.substring(0, code.length() - 6);
		int width = Integer.parseInt((String)parameters.get("width"));
		int height = Integer.parseInt((String)parameters.get("height"));

		setTitle("Applet " + code + " - " + page);
		applet = (Applet)Class.forName(code).getDeclaredConstructor().newInstance();
		applet.hide();		// as in a browser, the applet shows once init is done
		add("Center", applet);
		addNotify();
		resize(insets().left + insets().right + width, insets().top + insets().bottom + height);
		applet.setStub(this);
		show();

		applet.init();
		applet.show();
		validate();
		active = true;
		applet.start();
	}

	static void readAttributes(String text, Hashtable table) {
		Matcher a = Pattern.compile("([\\w-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))").matcher(text);
		while (a.find()) {
			String value = a.group(3) != null ? a.group(3) : (a.group(4) != null ? a.group(4) : a.group(5));
			table.put(a.group(1).toLowerCase(), value);
		}
	}

	public static void main(String args[]) throws Exception {
		new AppletHost(new File(args[0]).getAbsoluteFile().toURI().toURL(), args.length > 1 ? Integer.parseInt(args[1]) : 1);
	}

	public boolean handleEvent(Event event) {
		if (event.id == Event.WINDOW_DESTROY) {
			active = false;
			applet.stop();
			applet.destroy();
			dispose();
			System.exit(0);
		}
		return super.handleEvent(event);
	}

	// AppletStub

	public boolean isActive() {
		return active;
	}

	public URL getDocumentBase() {
		return documentBase;
	}

	public URL getCodeBase() {
		return codeBase;
	}

	public String getParameter(String name) {
		return (String)parameters.get(name.toLowerCase());
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
		resize(insets().left + insets().right + width, insets().top + insets().bottom + height);
	}

	// AppletContext

	public void showDocument(URL url) {
		System.out.println("AppletHost: asked to show document " + url);
	}

	public void showDocument(URL url, String target) {
		showDocument(url);
	}

	public void showStatus(String status) {
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration getApplets() {
		return null;
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Image getImage(URL url) {
		return null;
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator getStreamKeys() {
		return null;
	}
}
