/*
 * Checks UrlTool's parsing of "c:key=value,…" config strings into a map and how changeBaseUrl
 * assembles the static base URLs from the keys p and d. BASE_URL and BASE_URLS are static, so
 * every test puts the default back afterwards.
 */
package com.brivetro.literature.data.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs with the plain platform Application instead of the application class the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlToolTest {

    @After
    public void restore() {
        // Resets the shared static URLs so a changed host does not leak into other tests.
        UrlTool.changeDefaultBaseUrl();
    }

    @Test
    public void parsesOnlyWellFormedConfigStrings() {
        // After the "c:" prefix each comma-separated pair is split on '='; a key without '=' maps
        // to an empty string.
        Map<String, String> map = UrlTool.getBaseUrlDatas("c:p=beta,d=x,k");
        assertEquals("beta", map.get("p"));
        assertEquals("x", map.get("d"));
        assertEquals("", map.get("k"));
        // null comes back for an empty string, nothing after the prefix, an empty pair between two
        // commas, or a missing prefix.
        assertNull(UrlTool.getBaseUrlDatas(""));
        assertNull(UrlTool.getBaseUrlDatas("c:"));
        assertNull(UrlTool.getBaseUrlDatas("c:p=1,,d=2"));
        assertNull(UrlTool.getBaseUrlDatas("p=beta"));
    }

    @Test
    public void changeBaseUrlBuildsTheHostFromTheParts() {
        String head = UrlTool.SCHEME + UrlTool.HOST_HEAD;
        String foot = UrlTool.HOST_FOOT + UrlTool.PATH + UrlTool.V1;
        // Example: p=beta inserts ".beta" between HOST_HEAD and HOST_FOOT; a d value adds its own
        // dotted part after that.
        UrlTool.changeBaseUrl(UrlTool.getBaseUrlDatas("c:p=beta"));
        assertEquals(head + ".beta" + foot, UrlTool.BASE_URL);
        UrlTool.changeBaseUrl(UrlTool.getBaseUrlDatas("c:p=beta,d=cn"));
        assertEquals(head + ".beta.cn" + foot, UrlTool.BASE_URL);
        UrlTool.changeBaseUrl(UrlTool.getBaseUrlDatas("c:p=dev"));
        // p=dev instead puts "dev-" in front of HOST_HEAD and adds no ".dev" part.
        assertEquals(UrlTool.SCHEME + "dev-" + UrlTool.HOST_HEAD + foot, UrlTool.BASE_URL);
        UrlTool.changeBaseUrl(UrlTool.getBaseUrlDatas("c:d=cn"));
        assertEquals(head + ".cn" + foot, UrlTool.BASE_URL);
        UrlTool.changeBaseUrl(UrlTool.getBaseUrlDatas("c:p=dev,d=cn"));
        // This case is checked on BASE_URLS, the variant built with SCHEME_S.
        assertEquals(UrlTool.SCHEME_S + "dev-" + UrlTool.HOST_HEAD + ".cn" + foot, UrlTool.BASE_URLS);
        // A null map leaves the URLs as they were.
        UrlTool.changeBaseUrl(null);
        assertEquals(UrlTool.SCHEME_S + "dev-" + UrlTool.HOST_HEAD + ".cn" + foot, UrlTool.BASE_URLS);
        UrlTool.changeDefaultBaseUrl();
        assertEquals(head + foot, UrlTool.BASE_URL);
    }
}
