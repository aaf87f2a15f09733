/*
 * Adds nothing to BaseParseJson; callers get the same static fromJson.
 */
package com.cyrato.ebs.esbsdk.esb;

public class ParseJson extends BaseParseJson {
}
