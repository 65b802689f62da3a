/*
 * Classifies link strings for routing: whether the host belongs to the appvendor or appaffiliate
 * domains, whether the link uses a custom app scheme, points to a special page or is plain http.
 * It can also swap a URL's host. Domain checks go through hostInDomain, which compares the
 * second-to-last host label rather than searching the whole link.
 */
package com.seltavia.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

public class UrlChecker
{
    static
    {
        new ArrayList<>();
    }

    private UrlChecker()
    {
    }

    public static UrlChecker getInstance()
    {
        return SingletonHolder.instance;
    }

    public boolean isMainDomainUrl(String link)
    {
        if (TextUtils.isEmpty(link))
        {
            return false;
        }
        if (hostInDomain(link, "appvendor"))
        {
            return true;
        }
        return false;
    }

    public String replaceWithCourseHost(String link)
    {
        // Keeps scheme, port, path and query; only the host text is swapped.
        return replaceHost("course.appvendor.example", link);
    }

    public String passThrough(String link, String extra)
    {
        // Returns the link unchanged; extra is not used.
        return link;
    }

    public boolean isSchemeLink(String link)
    {
        if (link.startsWith("intent://") || link.startsWith("mqqopensdkapi://") || link.startsWith("weixin://") || link.startsWith("huaxingstock://"))
        {
            return true;
        }
        return false;
    }

    public boolean isSpecialPage(String link)
    {
        if (TextUtils.isEmpty(link))
        {
            return false;
        }
        // Matched anywhere in the string, so these paths count on any host.
        if (link.contains("/research/flywheel/index.html?"))
        {
            return true;
        }
        if (link.contains("/research/appvendor/new-stock-pool/index.html"))
        {
            return true;
        }
        //摇一摇抽奖
        if (link.contains("ict://shakeLottery"))
        {
            return true;
        }
        return false;
    }

    public boolean isOwnDomain(String link)
    {
        if (TextUtils.isEmpty(link))
        {
            return false;
        }
        if (hostInDomain(link, "appvendor") || hostInDomain(link, "appaffiliate"))
        {
            return true;
        }
        return false;
    }

    /**
     * True when the link's host is the keyword's own domain or one under it: keyword.tld or
     * name.keyword.tld, never a name that merely holds the keyword.
     */
    private static boolean hostInDomain(String link, String keyword)
    {
        try
        {
            String host = Uri.parse(link).getHost();
            String[] labels = host == null ? new String[0] : host.toLowerCase(java.util.Locale.ROOT).split("\\.");
            return labels.length >= 2 && labels[labels.length - 2].equals(keyword);
        }
        catch (Exception e)
        {
            return false;
        }
    }


    public boolean isHttpOrEmpty(String link)
    {
        // Anything that is neither empty nor starting with "http" or "HTTP" counts as a non-web
        // link.
        if (TextUtils.isEmpty(link) || link.startsWith("http") || link.startsWith("HTTP"))
        {
            return true;
        }
        return false;
    }

    public boolean isDifferent(String url1, String url2)
    {
        // TextUtils.equals treats two nulls as equal, so isDifferent(null, null) is false.
        if (!TextUtils.equals(url1, url2))
        {
            return true;
        }
        return false;
    }

    public String replaceHost(String newHost, String url)
    {
        try
        {
            String oldHost = Uri.parse(url).getHost();
            int hostStart = url.indexOf(oldHost);
            return url.substring(0, hostStart) + newHost + url.substring(hostStart + oldHost.length());
        }
        catch (Exception e)
        {
            LogUtil.debug("<replaceDomainAndPort Exception>" + e.getMessage());
        }
        return url;
    }

    private static class SingletonHolder
    {
        public static UrlChecker instance = new UrlChecker();
    }
}
