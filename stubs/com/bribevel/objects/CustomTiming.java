// Stand-in for the bribevel ("xwst2") board SDK's CustomTiming, missing from the first commit: a type only (no member is called).
package com.bribevel.objects;

public class CustomTiming {
}
