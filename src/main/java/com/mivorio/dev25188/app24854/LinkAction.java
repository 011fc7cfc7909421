/*
 * Three constants naming how a link is acted on; no behavior is attached to them here.
 */
package com.mivorio.dev25188.app24854;

enum LinkAction
{
    SHOW_RSS_CONTENT,
    OPEN_LINK_IN_APP,
    OPEN_LINK_IN_BROWSER
}
