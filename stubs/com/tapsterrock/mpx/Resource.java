/*
 * Stand-in for the old MPXJ library's Resource: wraps the current MPXJ's resource.
 */
package com.tapsterrock.mpx;

public class Resource {
    private final org.mpxj.Resource resource;

    public Resource(org.mpxj.Resource resource) {
        this.resource = resource;
    }

    public String getName() {
        return resource.getName();
    }
}
