// Stand-in for the Bukkit API (see README.md): the state of a block that is no chest.
package org.bukkit.block;

public class BlockState {
}
