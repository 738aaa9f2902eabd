/*
 * Checks under Robolectric that the generated resource ids, the manifest attributes and the XML
 * resources agree. Tests walk R's nested classes and fields by reflection and resolve each id
 * through one application context. The next helper steps through XML element by element, so the
 * icon and file-paths checks depend on element order.
 */
package com.ixredex.amigojapan.TomBurger3;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.AdaptiveIconDrawable;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns at the next start tag, skipping text and end tags; each call moves one element
     * forward.
     */
    private static XmlResourceParser next(XmlResourceParser parser) throws Exception {
        while (parser.next() != XmlResourceParser.START_TAG) {}
        return parser;
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // Each id must map back to its own package, type and field name, for example
                // app_name to "<package>:string/app_name".
                assertEquals(context.getPackageName() + ":" + type.getSimpleName() + "/" + field.getName(),
                        context.getResources().getResourceName(field.getInt(null)));
            }
        }
    }

    @Test
    public void appIdentity() throws Exception {
        assertEquals(R.string.app_name, context.getApplicationInfo().labelRes);
        assertEquals(R.mipmap.ic_launcher, context.getApplicationInfo().icon);
        assertEquals(R.drawable.banner, context.getApplicationInfo().banner);
        assertTrue(context.getDrawable(R.mipmap.ic_launcher) instanceof AdaptiveIconDrawable);
        // This call lands on the root element; the next two calls reach its first and second
        // children, whose first attribute must be the background color and then the foreground.
        XmlResourceParser icon = next(context.getResources().getXml(R.mipmap.ic_launcher));
        assertEquals(R.color.ic_launcher_background, next(icon).getAttributeResourceValue(0, 0));
        assertEquals(R.mipmap.ic_launcher_foreground, next(icon).getAttributeResourceValue(0, 0));
    }

    @Test
    public void screenImagesResolve() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(context.getDrawable(field.getInt(null)));
        }
    }

    @Test
    public void rawAssetsOpen() throws Exception {
        for (Field field : R.raw.class.getFields()) {
            // read() returns -1 at end of stream, so an empty raw file fails here.
            assertTrue(context.getResources().openRawResource(field.getInt(null)).read() >= 0);
        }
    }

    @Test
    public void platformConfig() throws Exception {
        assertEquals(R.xml.network_security_config, context.getApplicationInfo().networkSecurityConfigRes);
        // Two steps reach the root element and then its first child, whose path attribute must be
        // ".".
        assertEquals(".", next(next(context.getResources().getXml(R.xml.file_paths))).getAttributeValue(null, "path"));
    }
}
