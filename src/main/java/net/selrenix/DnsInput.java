/*
 * Input contract read by HttpDnsConfig: an enable flag, the query URL and uid, and two non-null
 * host lists.
 */
package net.selrenix;

import androidx.annotation.NonNull;

import java.util.List;

public interface DnsInput {

    public boolean isAllowed();

    public String getUrl();

    public String getUid();

    @NonNull
    public List<String> getPreHosts();

    @NonNull
    public List<String> getBlackHosts();
}
