package unnamed;

/**
 * One step over a block: BitsliceRound, BitsliceRound2 and BitsliceTransform work on the words of
 * their SliceState and leave both arrays alone.
 */
interface BlockStep {
	void process(byte[] input, byte[] output);
}
