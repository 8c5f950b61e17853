// Stand-in for the WeChat SDK (a sign-in and share service, not rebuilt): a shared web page.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
