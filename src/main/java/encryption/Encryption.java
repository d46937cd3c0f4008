/*
 * Transforms a message's bytes by inverting bits 2, 5 and 6 of each byte, which is the same as XOR
 * with 0x64; setMessage must be called before Encrypt.
 */
package encryption;

import java.util.BitSet;

public class Encryption {
    private String text;

    public byte[] Encrypt(){
        byte[]blist= text.getBytes();
        byte[]elist=new byte[blist.length];
        for (int i = 0; i < blist.length; i++) {
            byte[] sbyte = {blist[i]};
            BitSet bitSet = BitSet.valueOf(sbyte);

            bitSet.set(0, bitSet.get(0));
            bitSet.set(1, bitSet.get(1));
            bitSet.set(2, !bitSet.get(2));
            bitSet.set(3, bitSet.get(3));
            bitSet.set(4, bitSet.get(4));
            bitSet.set(5, !bitSet.get(5));
            bitSet.set(6, !bitSet.get(6));
            bitSet.set(7, bitSet.get(7));
            // toByteArray drops trailing zero bytes, so a byte that turns into 0 gives an empty
            // array, which the else branch handles; for example, 'A' (0x41) becomes 0x25.
            byte[] tmp=bitSet.toByteArray();
            if(tmp.length>0){
                elist[i]=tmp[0];
            }else elist[i]=0;

        }

        return elist;
    }

    public void setMessage(String data) {
        text = data;
    }

}
