package app.game;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.Texture;

// Caches textures for sprite rendering
class TextureCache extends GameBase
{
	ArrayList entries;

	TextureCache()
	{
		entries = new ArrayList();
	}
	// Adds a texture with scale detection (for high-DPI support)
	private int addTexture(String name, float scale)
	{
		Texture t2x = null;
		Texture t3x = null;
		Texture t;
		float actualScale = 1.0f;
		int len = name.length();
		String prefix = name.substring(0, len - 4);
		String suffix = name.substring(len - 3);
		// Try 3x scale version
		if(scale >= 2.8)
		{
			t3x = loadTexture(prefix + "@3x." + suffix);
			if(t3x != null)
			{
				t = t3x;
				actualScale = 3.0f;
			}
			else
			{
				t = null;
			}
		}
		else
		{
			t = null;
		}
		// Try 2x scale version
		if(t == null && scale >= 1.8)
		{
			t2x = loadTexture(prefix + "@2x." + suffix);
			if(t2x != null)
			{
				t = t2x;
				actualScale = 2.0f;
			}
		}
		// Fall back to base version
		if(t == null)
		{
			t = loadTexture(name);
			actualScale = 1.0f;
		}
		// Return -1 if no texture found
		if(t == null)
		{
			return -1;
		}
		// Create and store texture info entry
		SpriteInfo si = new SpriteInfo();
		si.name = name;
		si.texture = t;
		si.scale = actualScale;
		entries.add(si);
		return entries.size() - 1;
	}

	// Loads a texture from file
	private Texture loadTexture(String filename)
	{
		// Any failure yields null, so the caller falls through to the next size.
		try
		{
			Texture texture = new Texture(filename);
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			return texture;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/**
	 * The lookup uses the requested name, so scale matters only on the first add. Failed loads are
	 * not cached and are retried on every call.
	 */
	public int findOrAdd(String name, float scale)
	{
		int len = entries.size();
		for(int i = 0; i < len; i++)
		{
			SpriteInfo si = (SpriteInfo) entries.get(i);
			if(name.equals(si.name))
			{
				return i;
			}
		}
		return addTexture(name, scale);
	}

	public SpriteInfo get(int r)
	{
		// Any index outside the list, including -1, gives null.
		if(r < 0)
		{
			return null;
		}
		if(r >= entries.size())
		{
			return null;
		}
		return (SpriteInfo) entries.get(r);
	}
}
