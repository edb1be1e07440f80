// Stand-in for the game's native side (C++, not in this repository): the record of the native
// calls that reached it, in call order, each as "name(arguments)".
package com.branedor.egg;

import java.util.ArrayList;
import java.util.List;

public class NativeCalls
{
	public static final List<String> calls = new ArrayList<>();

	static void add(String name, Object... args)
	{
		StringBuilder entry = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++)
		{
			entry.append(i == 0 ? "" : ", ").append(args[i]);
		}
		calls.add(entry.append(')').toString());
	}
}
