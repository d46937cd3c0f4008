package encryption;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class EncryptionTest {

    @Test
    public void flipsBitsTwoFiveAndSixOfEveryByte() {
        Encryption encryption = new Encryption();
        encryption.setMessage("Ad~");
        // 'A' 0x41 -> 0x25, 'd' 0x64 -> all bits clear (the empty-BitSet branch), '~' 0x7E -> 0x1A
        assertArrayEquals(new byte[]{0x25, 0x00, 0x1A}, encryption.Encrypt());
    }
}
