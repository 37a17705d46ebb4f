/* Stands in for the lorvirex share SDK, which can't be had here (only the members the app's share screens call). What a share carries. */
package com.lorvirex.share.domain;

public class d {
}
